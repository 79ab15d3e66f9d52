package br.com.oblavo.rest.response;

/**
 * The user's access data within GetUserInfoData.
 */
public class GetUserAccessData extends FsResponseData {
}
