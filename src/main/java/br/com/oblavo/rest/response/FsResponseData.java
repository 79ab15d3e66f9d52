package br.com.oblavo.rest.response;

/**
 * Base of the "data" payloads that the server envelopes (FsResponse subclasses) carry.
 */
public class FsResponseData {
}
