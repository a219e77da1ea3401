/*
 * Declares an empty final class with no fields, methods or annotations.
 */
package com.velbelix.tv.media;

public final class WelranixApplication_ComponentTreeDeps {
}
