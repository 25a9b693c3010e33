/*
 * Stand-in for the HTTP core bundled with the BokeCC video SDK (com.hd.http.HttpException): a
 * violation of the HTTP protocol, declared by request handlers.
 */
package com.hd.http;

public class HttpException extends Exception {
}
