/*
 * Stand-in for the payment service's game-currency request (the real service is not to be had
 * here).
 */
package com.tencent.midas.api.request;

public class APMidasGameRequest extends APMidasBaseRequest {
}
