package com.vn.fa.base.data.net.request;

/**
 * How a FaRequest sends its parameters: GET in the query, POST as a form, POST_WITH_IMAGE as a
 * multipart form with the image part.
 */
public enum RequestType {
    GET, POST, POST_WITH_IMAGE
}
