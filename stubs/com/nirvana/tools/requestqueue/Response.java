/* Stand-in for the nirvana tools library of the gateway-auth SDK (not served): the answer of a queued request; the SDK's answers extend it. */
package com.nirvana.tools.requestqueue;

public abstract class Response {
}
