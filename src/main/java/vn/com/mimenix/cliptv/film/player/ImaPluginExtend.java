/*
 * Subclasses ImaPlugin; register() only delegates to the parent.
 */
package vn.com.mimenix.cliptv.film.player;

import com.castlabs.sdk.ima.ImaPlugin;

public class ImaPluginExtend extends ImaPlugin {

    @Override
    protected void register() {

        super.register();

    }

}
