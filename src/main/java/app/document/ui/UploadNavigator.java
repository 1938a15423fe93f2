// Name the upload activities implement for FragmentNavigator.
package app.document.ui;

public interface UploadNavigator extends FragmentNavigator {
}
