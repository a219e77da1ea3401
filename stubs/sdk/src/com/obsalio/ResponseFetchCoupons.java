// Stand-in for the push/analytics SDK's coupon list response (com.obsalio.ResponseFetchCoupons),
// which is not served here. Named by RequestFetchCoupons as its response class.
package com.obsalio;

public class ResponseFetchCoupons extends ResponseBase {
}
