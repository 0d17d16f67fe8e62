/*
 * Immutable; SQPermissions uses 0 for granted and -1 otherwise.
 */
package com.galrotor.base.permissions;

/**
 * result is 0 when every permission asked for is granted.
 */
public class PermissionResult {
    public final int result;

    public PermissionResult(int result) {
        this.result = result;
    }
}
