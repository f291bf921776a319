/*
 * Three possible outcomes of a permission check: granted, denied or not found.
 */
package com.alvebex.yunshisheng.runtimepermissions;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
