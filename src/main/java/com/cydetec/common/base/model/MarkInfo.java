package com.cydetec.common.base.model;

import java.io.Serializable;

/**
 * Serializable, as AgentInfoVo is, but not Parcelable: AgentInfoVo does not parcel it.
 */
public class MarkInfo implements Serializable {
    public String name;
    public boolean selfMarkStatus;
    public String text;
}
