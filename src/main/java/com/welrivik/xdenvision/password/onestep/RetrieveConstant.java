/*
 * Empty class that declares no fields, constants or methods.
 */
package com.welrivik.xdenvision.password.onestep;

public class RetrieveConstant
{
}
