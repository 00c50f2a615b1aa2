/*
 * Stand-in for the maker's network library (com.cydetec.lib.network.model.Result): the common
 * envelope of its APIs, {"errno":0,"error":"","data":{...}}; errno 0 means success.
 */
package com.cydetec.lib.network.model;

public class Result<T> {
    public int errno;
    public String error;
    public T data;
}
