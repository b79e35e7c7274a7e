package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.ac;
import io.realm.bs;
import io.realm.internal.m;

/**
 * Realm model of one image in the home slider, holding an image file name and a title.
 */
public class ModHomeSliderImage extends ac implements bs {
    public int Id;
    public String ImageFileName;
    public String ImageTitle;

    public ModHomeSliderImage() {
        // Runs c() only when this object is a Realm proxy.
        if (this instanceof m) {
            ((m) this).c();
        }
    }

    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$Id(int Id) {
        this.Id = Id;
    }

    @Override
    public String realmGet$ImageFileName() {
        return ImageFileName;
    }

    @Override
    public void realmSet$ImageFileName(String ImageFileName) {
        this.ImageFileName = ImageFileName;
    }

    @Override
    public String realmGet$ImageTitle() {
        return ImageTitle;
    }

    @Override
    public void realmSet$ImageTitle(String ImageTitle) {
        this.ImageTitle = ImageTitle;
    }
}
