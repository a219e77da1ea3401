// Stand-in for the push/analytics SDK's response base class (com.obsalio.ResponseBase), which is not
// served here.
package com.obsalio;

public abstract class ResponseBase {
}
