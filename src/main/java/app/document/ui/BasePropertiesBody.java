/*
 * Gson request body grouping organization, user and config parts under the JSON keys given in the
 * SerializedName annotations, with value-style equals, hashCode and toString over the three parts.
 */
package app.document.ui;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BasePropertiesBody {

    @SerializedName("organization")
    private final PropertiesOrganizationBody organization;

    @SerializedName("user")
    private final PropertiesUserBody user;

    @SerializedName("config")
    private final PropertiesConfigBody config;

    public BasePropertiesBody(PropertiesOrganizationBody organization, PropertiesUserBody user, PropertiesConfigBody config) {
        this.organization = organization;
        this.user = user;
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BasePropertiesBody)) {
            return false;
        }
        BasePropertiesBody basePropertiesBody = (BasePropertiesBody) obj;
        if (Intrinsics.areEqual(this.organization, basePropertiesBody.organization) && Intrinsics.areEqual(this.user, basePropertiesBody.user) && Intrinsics.areEqual(this.config, basePropertiesBody.config)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the parts as (organization * 31 + user) * 31 + config. With part hashes 1, 2
        // and 3 that gives (31 + 2) * 31 + 3 = 1026. Unlike equals, this dereferences every part,
        // so all three must be non-null here.
        int hash = this.organization.hashCode() * 31;
        return this.config.hashCode() + ((this.user.hashCode() + hash) * 31);
    }

    @Override
    public final String toString() {
        PropertiesOrganizationBody organization = this.organization;
        PropertiesUserBody user = this.user;
        PropertiesConfigBody config = this.config;
        // The labels printed here (propertiesOrganization, propertiesUser, propertiesConfig)
        // differ from the JSON keys, so log text and the serialized body name the parts
        // differently.
        StringBuilder sb = new StringBuilder("BasePropertiesBody(propertiesOrganization=");
        sb.append(organization);
        sb.append(", propertiesUser=");
        sb.append(user);
        sb.append(", propertiesConfig=");
        sb.append(config);
        sb.append(")");
        return sb.toString();
    }
}
