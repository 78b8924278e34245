/*
 * Builds a GrainFilter preset by passing two decoded strings to the parent constructor and then
 * fixing its tuning fields.
 */
package app.filter;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class DefaultFilterParams extends GrainFilter
{
    public DefaultFilterParams()
    {
        super(CommonHelper.decodeString("",
                ""),
                CommonHelper.decodeString("",
                        ""));
        // These assignments run after super returns, so they replace any values the GrainFilter
        // constructor gave these fields.
        intensity = 1.0F;
        contrast = 1.0F;
        saturation = 1.0F;
        brightness = 1.0F;
        alpha = 1.0F;
        gamma = 2.3F;
    }


    static
    {
        CommonHelper.decodeString("", "");
    }
}
