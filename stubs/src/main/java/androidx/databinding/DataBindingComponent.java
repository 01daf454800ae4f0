/*
 * Stand-in for the androidx.databinding runtime, which no registry here serves.
 * Written for the Teltelin Ad SDK: only what its binding classes and activities call.
 */
package androidx.databinding;

/**
 * The component handed to binding classes; the SDK declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
