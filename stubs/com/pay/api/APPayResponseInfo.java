/*
 * Stand-in for the payment service's open-service result (the real service is not to be had
 * here); nothing here reads its fields.
 */
package com.pay.api;

public class APPayResponseInfo {
}
