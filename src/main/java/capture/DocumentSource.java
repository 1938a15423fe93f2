// Where a document comes from: a digital file (0) or a printed one captured by camera (1).
package capture;

public enum DocumentSource {
    DIGITAL,
    PRINTED
}
