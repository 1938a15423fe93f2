/*
 * Wraps one GaltalorPayload. A null payload is rejected at construction, so the final field is never
 * null afterwards.
 */
package app.document.ui;

import co.galtalor.sdk.core.send_files.data.api.models.GaltalorPayload;

import kotlin.jvm.internal.Intrinsics;

public final class PayloadHolder {
   public final GaltalorPayload payload;

   public PayloadHolder(GaltalorPayload payload) {
      Intrinsics.checkNotNullParameter(payload, "payload");
      this.payload = payload;
   }
}
