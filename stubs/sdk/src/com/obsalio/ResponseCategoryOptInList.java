// Stand-in for the push/analytics SDK's opt-in list response (com.obsalio.ResponseCategoryOptInList),
// which is not served here. Named by RequestEmailOptInSet as its response class.
package com.obsalio;

public class ResponseCategoryOptInList extends ResponseBase {
}
