/*
 * Declares an empty class with no fields or methods.
 */
package com.zalnono.missyouvideostatus2018.Model.Response;

public class ModelApi
{
}
