/*
 * A Robolectric shadow of Resources that answers getString for R.string.iscategory with "0" and
 * passes every other id to the real implementation. This lets a test run the no-category paths of
 * HomeActivity, SplashScreen and ShayariActivity without a second build.
 */
package com.app.hindi.shayari;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import ch.kingofshayariapps.appname.R;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Builds the app as one without categories: R.string.iscategory reads "0", all else is the app's own. */
@Implements(Resources.class)
public class NoCategoryResources extends ShadowResources {
    @RealObject
    Resources resources;

    @Implementation
    protected String getString(int id) {
        return id == R.string.iscategory ? "0" : reflector(ResourcesReflector.class, resources).getString(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        String getString(int id);
    }
}
