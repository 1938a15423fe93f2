// Stand-in for datatransport's Clock.
package eventstore;

public interface Clock {
    long getTime();
}
