// The SDK's flow kinds (LIVENESS at ordinal 1: ClickHandler sends "flow" 1 for it).
package flow;

public enum Flow {
    DOC,
    LIVENESS,
    COMPLETE,
    AUTHENTICATION
}
