/*
 * Realm-stored record of one item, holding a long primary key plus nine string fields that Gson
 * maps to JSON keys of the same names. Every value is read and written through plain getters and
 * setters, with no checks or conversion.
 */
package id.delta.theme.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Bookmark extends RealmObject {

    @PrimaryKey
    private long id;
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

    public long getId() {
        return id;
    }

    /**
     * On a Realm-managed instance this and every other setter must be called inside a write
     * transaction.
     */
    public void setId(long id) {
        this.id = id;
    }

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

    /**
     * The title, shown as the bookmark's row in the bookmarks list.
     */
    @Override
    public String toString() {
        // Returns null when judul was never set.
        return judul;
    }

}
