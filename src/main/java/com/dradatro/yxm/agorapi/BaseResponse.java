package com.dradatro.yxm.agorapi;

import java.io.Serializable;

/**
 * Carries the common fields of a server reply; T types both resultObj and data, and Serializable
 * lets it travel in Intents.
 */
public class BaseResponse<T> implements Serializable{

        public int status;
        public int result;
        public String view;
        public T resultObj;
        public T data;
        public String url;
        public String msg;
        public String message;
        public String frozen;
        public String resultCode;


}
