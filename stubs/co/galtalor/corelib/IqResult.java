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

    @Override
    public String toString() {
        return "IqResult(all_is_ok=" + all_is_ok + ", geometry=" + flag_image_geometry_fails + ", lightness=" + flag_image_lightness_fails
                + ", sharpness=" + flag_image_sharpness_fails + ", reflections=" + flag_image_reflections_fails
                + ", too_dark=" + flag_this_is_too_dark + ", too_bright=" + flag_this_is_too_bright + ")";
    }
}
