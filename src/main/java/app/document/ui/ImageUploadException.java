/*
 * A Throwable that carries a numeric kind. The list constructor always sets kind 2 and writes the
 * errors' string form into the message; other kinds come from the message constructor.
 */
package app.document.ui;

import java.util.List;

public final class ImageUploadException extends Throwable {
   public final int kind;

   public ImageUploadException(String message, int kind) {
      super(message);
      this.kind = kind;
   }

   /**
    * The list is concatenated into the message, so a null list appears as the text null rather
    * than failing.
    */
   public ImageUploadException(List errors) {
      super("Image upload to provider has failed | Error list: " + errors);
      this.kind = 2;
   }

   // Kind 3 skips capturing the stack trace
   @Override
   public Throwable fillInStackTrace() {
      switch (this.kind) {
         case 3:
            synchronized (this){}
            return this;
         default:
            return super.fillInStackTrace();
      }
   }
}
