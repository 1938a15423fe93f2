// Stand-in for an outside SDK's marker interface that the host activity implements.
package Z0;

public interface Hook {
}
