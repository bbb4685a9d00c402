/*
 * Plain JSON-mapped record with the same nine keys as Bookmark, but with no id and no Realm base
 * class, so it is not a Realm model. Gson fills each field from the key named in its
 * @SerializedName, and a key absent from the JSON leaves that field null.
 */
package id.delta.theme.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike Bookmark it does not override toString, so printing an instance gives Object's default
 * class-name-and-hash text.
 */
public class Datum {

    /**
     * The key names here match Bookmark one for one, so each value has a same-named counterpart
     * there.
     */
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("judul")
    @Expose
    private String judul;
    @SerializedName("changelog")
    @Expose
    private String changelog;
    @SerializedName("fitur")
    @Expose
    private String fitur;
    @SerializedName("base")
    @Expose
    private String base;
    @SerializedName("modder")
    @Expose
    private String modder;
    @SerializedName("clone")
    @Expose
    private String clone;
    @SerializedName("unclone")
    @Expose
    private String unclone;
    @SerializedName("img")
    @Expose
    private String img;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getFitur() {
        return fitur;
    }

    public void setFitur(String fitur) {
        this.fitur = fitur;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getModder() {
        return modder;
    }

    public void setModder(String modder) {
        this.modder = modder;
    }

    public String getClone() {
        return clone;
    }

    public void setClone(String clone) {
        this.clone = clone;
    }

    public String getUnclone() {
        return unclone;
    }

    public void setUnclone(String unclone) {
        this.unclone = unclone;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

}
