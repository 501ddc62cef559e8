/*
 * Describes an album template: code, name, icon, type, detail, preview icon, and a list of Mapping
 * entries. Each Mapping pairs a point id with a page group. The type is a string code: empty for
 * unset, "001" for template and "002" for digital. Both public constructors set the text fields
 * they own to non-null values, but templateMapping stays null until it is set or read from a
 * Parcel. equals and hashCode cover all seven fields with null-safe checks, and the Parcel methods
 * write and read them in one fixed order.
 */
package com.calnovia.iwherego.footprint.album.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import java.util.List;

public class Template implements Parcelable {

    /**
     * Marks a template whose type has not been chosen; the no-argument constructor starts with it.
     */
    public static final String TYPE_UNSET = "";

    public static final String TYPE_TEMPLATE = "001";

    public static final String TYPE_DIGITAL = "002";

    @StringDef({
            TYPE_UNSET,
            TYPE_TEMPLATE,
            TYPE_DIGITAL
    })
    public @interface Type {
    }

    private String templateCode;

    private String templateName;

    private String templateIcon;

    @Type
    private String templateType;

    private String templateDetail;

    private String templatePreIcon;

    /**
     * Null after either public constructor. After a Parcel round trip it stays null if it was null
     * when written, because writeTypedList records null as -1 and createTypedArrayList returns
     * null for that.
     */
    private List<Mapping> templateMapping;

    /**
     * Sets every text field to an empty string, so their getters return "" rather than null until
     * a setter changes them.
     */
    public Template() {
        this.templateCode = "";
        this.templateName = "";
        this.templateIcon = "";
        this.templateType = TYPE_UNSET;
        this.templateDetail = "";
        this.templatePreIcon = "";
    }

    /**
     * Stores the four given values as passed, so nulls stay null. Detail and preview icon start
     * empty, and the mapping list starts null.
     */
    public Template(String templateCode, String templateName, String templateIcon, String templateType) {
        this.templateCode = templateCode;
        this.templateName = templateName;
        this.templateIcon = templateIcon;
        this.templateType = templateType;
        this.templateDetail = "";
        this.templatePreIcon = "";
    }

    /**
     * Must read the six strings and then the list in the same order writeToParcel writes them. Any
     * mismatch shifts every later field.
     */
    protected Template(Parcel in) {
        templateCode = in.readString();
        templateName = in.readString();
        templateIcon = in.readString();
        templateType = in.readString();
        templateDetail = in.readString();
        templatePreIcon = in.readString();
        templateMapping = in.createTypedArrayList(Mapping.CREATOR);
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateIcon() {
        return templateIcon;
    }

    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    @Type
    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTemplateDetail() {
        return templateDetail;
    }

    public void setTemplateDetail(String templateDetail) {
        this.templateDetail = templateDetail;
    }

    public List<Mapping> getTemplateMapping() {
        return templateMapping;
    }

    public void setTemplateMapping(List<Mapping> templateMapping) {
        this.templateMapping = templateMapping;
    }

    public String getTemplatePreIcon() {
        return templatePreIcon;
    }

    public void setTemplatePreIcon(String templatePreIcon) {
        this.templatePreIcon = templatePreIcon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Template template = (Template) o;

        // Each check treats two nulls as equal and a null and a non-null as different.
        if (templateCode != null ? !templateCode.equals(template.templateCode) : template.templateCode != null)
            return false;
        if (templateName != null ? !templateName.equals(template.templateName) : template.templateName != null)
            return false;
        if (templateIcon != null ? !templateIcon.equals(template.templateIcon) : template.templateIcon != null)
            return false;
        if (templateType != null ? !templateType.equals(template.templateType) : template.templateType != null)
            return false;
        if (templateDetail != null ? !templateDetail.equals(template.templateDetail) : template.templateDetail != null)
            return false;
        if (templatePreIcon != null ? !templatePreIcon.equals(template.templatePreIcon) : template.templatePreIcon != null)
            return false;
        // List.equals compares elements pairwise in order using Mapping.equals, so the same
        // mappings in a different order make two templates unequal.
        return templateMapping != null ? templateMapping.equals(template.templateMapping) : template.templateMapping == null;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields that equals compares, with nulls contributing 0. This
        // keeps equal templates at equal hashes. The multiplications may overflow and wrap, which
        // is harmless for hashing.
        int result = templateCode != null ? templateCode.hashCode() : 0;
        result = 31 * result + (templateName != null ? templateName.hashCode() : 0);
        result = 31 * result + (templateIcon != null ? templateIcon.hashCode() : 0);
        result = 31 * result + (templateType != null ? templateType.hashCode() : 0);
        result = 31 * result + (templateDetail != null ? templateDetail.hashCode() : 0);
        result = 31 * result + (templatePreIcon != null ? templatePreIcon.hashCode() : 0);
        result = 31 * result + (templateMapping != null ? templateMapping.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateCode);
        dest.writeString(templateName);
        dest.writeString(templateIcon);
        dest.writeString(templateType);
        dest.writeString(templateDetail);
        dest.writeString(templatePreIcon);
        // Writes the list size and then each Mapping through its own writeToParcel, which the
        // Mapping Parcel constructor reads back.
        dest.writeTypedList(templateMapping);
    }

    public static final Creator<Template> CREATOR = new Creator<Template>() {
        @Override
        public Template createFromParcel(Parcel source) {
            return new Template(source);
        }

        @Override
        public Template[] newArray(int size) {
            return new Template[size];
        }
    };

    /**
     * Links one point id to one page group. Both fields are null until set.
     */
    public static class Mapping implements Parcelable {

        private String pointId;

        private String pageGroup;

        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getPageGroup() {
            return pageGroup;
        }

        public void setPageGroup(String pageGroup) {
            this.pageGroup = pageGroup;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Mapping mapping = (Mapping) o;

            // Two Mappings are equal only when both fields match, with null matching only null.
            if (pointId != null ? !pointId.equals(mapping.pointId) : mapping.pointId != null)
                return false;
            return pageGroup != null ? pageGroup.equals(mapping.pageGroup) : mapping.pageGroup == null;
        }

        @Override
        public int hashCode() {
            // For example, pointId "A" (hash 65) with a null pageGroup gives 31 * 65 + 0 = 2015.
            int result = pointId != null ? pointId.hashCode() : 0;
            result = 31 * result + (pageGroup != null ? pageGroup.hashCode() : 0);
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The field order here must match the reads in the Parcel constructor below.
            dest.writeString(pointId);
            dest.writeString(pageGroup);
        }

        public Mapping() {
        }

        protected Mapping(Parcel in) {
            pointId = in.readString();
            pageGroup = in.readString();
        }

        public static final Creator<Mapping> CREATOR = new Creator<Mapping>() {
            @Override
            public Mapping createFromParcel(Parcel source) {
                return new Mapping(source);
            }

            @Override
            public Mapping[] newArray(int size) {
                return new Mapping[size];
            }
        };
    }
}
