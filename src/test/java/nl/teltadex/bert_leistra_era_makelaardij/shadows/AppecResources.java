/*
 * Robolectric shadow of Resources that overrides only getText: it answers one string id itself and
 * hands every other id to the real getText through the reflector below.
 */
package nl.teltadex.bert_leistra_era_makelaardij.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import nl.teltadex.bert_leistra_era_makelaardij.R;

/**
 * The preview app's resources: mod_company_name reads "appec"; every other resource is the app's.
 */
@Implements(Resources.class)
public class AppecResources extends ShadowResources {
    /**
     * Robolectric injects the Resources instance that this shadow belongs to.
     */
    @RealObject
    private Resources realResources;

    @Implementation
    protected CharSequence getText(int id) {
        if (id == R.string.mod_company_name) {
            return "appec";
        }
        // A plain realResources.getText call would come back into this shadow and recurse, so the
        // @Direct reflector call runs the unshadowed method instead.
        return reflector(ResourcesReflector.class, realResources).getText(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        CharSequence getText(int id);
    }
}
