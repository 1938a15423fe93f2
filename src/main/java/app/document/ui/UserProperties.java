/*
 * A value object of device and connection details: operating system, unique id, device name, front
 * and back sensor orientations and connection type. equals compares all six fields, hashCode folds
 * in the same six, and toString writes them under its own labels. Because both methods cover the
 * same fields, equal objects always hash equally, which keeps them usable as map keys and in sets.
 */
package app.document.ui;

import kotlin.jvm.internal.Intrinsics;
import app.util.ListMapper;

public final class UserProperties {
   public final String os;
   public final String uniqueId;
   public final String deviceName;
   public final int frontSensorOrientation;
   public final int backSensorOrientation;
   public final String connectionType;

   public UserProperties(String os, String uniqueID, String deviceName, int frontSensorOrientation, int backSensorOrientation, String connectionType) {
      Intrinsics.checkNotNullParameter(os, "os");
      Intrinsics.checkNotNullParameter(uniqueID, "uniqueID");
      Intrinsics.checkNotNullParameter(deviceName, "deviceName");
      this.os = os;
      this.uniqueId = uniqueID;
      this.deviceName = deviceName;
      this.frontSensorOrientation = frontSensorOrientation;
      this.backSensorOrientation = backSensorOrientation;
      this.connectionType = connectionType;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UserProperties)) {
         return false;
      } else {
         UserProperties that = (UserProperties)other;
         if (!Intrinsics.areEqual(this.os, that.os)) {
            return false;
         } else if (!Intrinsics.areEqual(this.uniqueId, that.uniqueId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.deviceName, that.deviceName)) {
            return false;
         } else if (this.frontSensorOrientation != that.frontSensorOrientation) {
            return false;
         } else if (this.backSensorOrientation != that.backSensorOrientation) {
            return false;
         } else {
            return Intrinsics.areEqual(this.connectionType, that.connectionType);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each part is multiplied by 31 before the next field is added. Tracing the integer steps
      // with hash 0, front 90 and back 270 gives withFront 2790 and withBack (270 + 2790) * 31 =
      // 94860, to which the connection type hash is then added.
      int hash = ListMapper.mixHash(ListMapper.mixHash(this.os.hashCode() * 961, 31, this.uniqueId), 31, this.deviceName);
      int withFront = (Integer.hashCode(this.frontSensorOrientation) + hash) * 31;
      int withBack = (Integer.hashCode(this.backSensorOrientation) + withFront) * 31;
      return (this.connectionType == null ? 0 : this.connectionType.hashCode()) + withBack;
   }

   @Override
   public final String toString() {
      // The labels differ from the field names. The output also carries empty browser and
      // userExternalId entries, which have no matching fields, so it starts with
      // PropertiesUser(browser=, os= followed by the os value.
      StringBuilder builder = new StringBuilder("PropertiesUser(browser=, os=");
      builder.append(this.os);
      builder.append(", userExternalId=, uniqueID=");
      builder.append(this.uniqueId);
      builder.append(", deviceName=");
      builder.append(this.deviceName);
      builder.append(", frontSensorOrientationCamera=");
      builder.append(this.frontSensorOrientation);
      builder.append(", backSensorOrientationCamera=");
      builder.append(this.backSensorOrientation);
      builder.append(", connectionType=");
      return builder.append(this.connectionType).append(")").toString();
   }
}
