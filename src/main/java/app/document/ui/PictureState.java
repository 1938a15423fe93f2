// Which sides of the document the side selector has captured.
package app.document.ui;

public enum PictureState {
    INITIAL,
    FRONT_PICTURE_TAKEN,
    BOTH_PICTURES_TAKEN,
    ERROR
}
