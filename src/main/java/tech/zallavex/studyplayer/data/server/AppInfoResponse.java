/*
 * Gson model of the latest-app reply with value equality. equals and hashCode both use name,
 * deviceType, version and description through the commons-lang3 builders, so two replies with the
 * same four values match in sets and maps. toString prints deviceType, version and description.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.domain.DeviceType;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * The type App info response.
 */
public class AppInfoResponse {

   @SerializedName("description")
   private String description;

   @SerializedName("deviceType")
   private DeviceType deviceType;

   @SerializedName("name")
   private String name;

   @SerializedName("version")
   private String version;

   /**
    * 重写equals方法
    * 基于关键字段比较，而不是引用比较
    */
   @Override
   public boolean equals(Object obj) {
      if (this == obj) return true;
      // instanceof also admits subclasses, and a null argument fails this test and returns false.
      if (!(obj instanceof AppInfoResponse)) return false;

      AppInfoResponse other = (AppInfoResponse) obj;

      // 进行字段级比较
      EqualsBuilder equalsBuilder = new EqualsBuilder();

      // 比较关键字段
      equalsBuilder.append(this.name, other.name);
      // EqualsBuilder treats two nulls as equal, so replies lacking the same fields still match;
      // any field added to equals must also go into hashCode.
      equalsBuilder.append(this.deviceType, other.deviceType);
      equalsBuilder.append(this.version, other.version);
      equalsBuilder.append(this.description, other.description);

      return equalsBuilder.isEquals();
   }

   /**
    * @return Description
    */
   public String getDescription() {
      return this.description;
   }

   /**
    * @return Device type
    */
   public DeviceType getDeviceType() {
      return this.deviceType;
   }

   /**
    * @return Name
    */
   public String getName() {
      return this.name;
   }

   /**
    * @return Application version
    */
   public String getVersion() {
      return this.version;
   }

   /**
    * 重写hashCode方法
    * 当重写equals时，必须重写hashCode
    */
   @Override
   public int hashCode() {
      // Uses the same four fields as equals, so equal objects get equal hashes. A field changed
      // through a setter changes the hash, so an instance already in a HashSet should not be
      // mutated.
      HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();

      // 使用与equals相同的字段
      hashCodeBuilder.append(this.name);
      hashCodeBuilder.append(this.deviceType);
      hashCodeBuilder.append(this.version);
      hashCodeBuilder.append(this.description);

      return hashCodeBuilder.toHashCode();
   }

   /**
    * @param description Description
    */
   public void setDescription(String description) {
      this.description = description;
   }

   /**
    * @param deviceType Device type
    */
   public void setDeviceType(DeviceType deviceType) {
      this.deviceType = deviceType;
   }

   /**
    * @param name Name
    */
   public void setName(String name) {
      this.name = name;
   }

   /**
    * @param version Application version
    */
   public void setVersion(String version) {
      this.version = version;
   }

   @Override
   public String toString() {
      MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
      helper.add("deviceType", this.deviceType);
      helper.add("version", this.version);
      helper.add("description", this.description);
      return helper.toString();
   }
}
