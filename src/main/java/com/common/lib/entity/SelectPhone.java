/*
 * An entry of the phone list named by RemoveUserinfoListner; nothing reads its members.
 */
package com.common.lib.entity;

public class SelectPhone {
}
