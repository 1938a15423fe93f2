// Stand-in for the SDK's native image-quality library (co.galtalor.corelib): the verdict flags of one analysis.
package co.galtalor.corelib;

public class IqResult {
    public boolean all_is_ok;
    public boolean flag_image_geometry_fails;
    public boolean flag_image_lightness_fails;
    public boolean flag_image_sharpness_fails;
    public boolean flag_image_reflections_fails;
    public boolean flag_this_is_too_dark;
    public boolean flag_this_is_too_bright;
}
