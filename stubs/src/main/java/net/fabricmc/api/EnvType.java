// Stand-in for Fabric Loader's EnvType (not served by any registry here): the two sides a class can belong to.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
