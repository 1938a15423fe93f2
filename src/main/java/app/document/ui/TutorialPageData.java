/*
 * Value describing one tutorial page: an icon resource, a title, a description and whether the
 * image shows a background. Equality compares all four fields, and the hash combines them in the
 * same order.
 */
package app.document.ui;

public final class TutorialPageData {
    public final int icon;
    public final String title;
    public final String description;
    public final boolean showImageBackground;

    public TutorialPageData(int icon, String title, String description, boolean showImageBackground) {
        super();
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.showImageBackground = showImageBackground;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof TutorialPageData)) {
            return false;
        }
        if(this.icon != ((TutorialPageData)other).icon) {
            return false;
        }
        // title and description are compared by calling equals on this object's own values, so
        // both must be non-null for the comparison to run.
        if(!this.title.equals(((TutorialPageData)other).title)) {
            return false;
        }
        if(!this.description.equals(((TutorialPageData)other).description)) {
            return false;
        }
        return this.showImageBackground == ((TutorialPageData)other).showImageBackground;
    }

    @Override
    public final int hashCode() {
        // icon times 31 seeds the hash. title and then description add their hashCode, each step times
        // 31, and the flag adds 1 when true or 0 when false.
        return ((this.icon * 31 + this.title.hashCode()) * 31 + this.description.hashCode()) * 31 + (this.showImageBackground ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "TutorialPageData(icon=" + this.icon + ", title=" + this.title + ", description=" + this.description + ", showImageBackground=" + this.showImageBackground + ")";
    }
}
