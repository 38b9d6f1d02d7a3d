// Stand-in for Fabric Loader's EnvType: the side code is for (the mod names only the client).
package net.fabricmc.api;

public enum EnvType {
    CLIENT
}
