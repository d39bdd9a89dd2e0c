/*
 * The game role reported on a level change: the same fields as the zone login's ServiceInfo.
 */
package com.common.lib.entity;

public class RoleInfo extends ServiceInfo {
}
