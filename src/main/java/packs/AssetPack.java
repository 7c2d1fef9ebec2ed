/*
 * A name and path pair with no behaviour; nothing here tells an asset path from a file path.
 */
package packs;

/**
 * One font pack in the text editor: path is an asset path for bundled fonts, else a file path.
 */
public class AssetPack {
    public String name;
    public String path;

    public AssetPack(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
