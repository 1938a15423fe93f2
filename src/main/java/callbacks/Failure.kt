// Failed outcome of a callback, carrying the Result it wraps.
package callbacks

class Failure(val result: Result<Any?>)
