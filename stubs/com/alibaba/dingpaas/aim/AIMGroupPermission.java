package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * Serializable value holder with public, mutable fields. Keep serialVersionUID fixed so that
 * previously serialized forms still load.
 */
public final class AIMGroupPermission implements Serializable{
    public static final long serialVersionUID = -4433331435923632221L;

    public String permissionGroup;

    /**
     * Stays 0 when the no-arg constructor is used.
     */
    public int status=0;

    public AIMGroupPermission(String permissionGroup,int status) {
        this.permissionGroup = permissionGroup;
        this.status = status;
    }

    public AIMGroupPermission() {
    }

    public String getPermissionGroup() {
        return permissionGroup;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "AIMGroupPermission{" +
                "permissionGroup=" + permissionGroup + "," +
                "status=" + status + "}";
    }
}
