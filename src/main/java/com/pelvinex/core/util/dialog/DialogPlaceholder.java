/*
 * Empty package-private class with no members or behavior.
 */
package com.pelvinex.core.util.dialog;

class DialogPlaceholder {
}
