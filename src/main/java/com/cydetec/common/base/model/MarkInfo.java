package com.cydetec.common.base.model;

/**
 * Neither Parcelable nor Serializable, and AgentInfoVo does not parcel it.
 */
public class MarkInfo {
    public String name;
    public boolean selfMarkStatus;
    public String text;
}
