// Stand-in for the host framework (javax.baja.nre.annotations): only needs to compile.
package javax.baja.nre.annotations;
import java.lang.annotation.*;
@Retention(RetentionPolicy.SOURCE)
public @interface AgentOn { String[] types() default {}; String app() default ""; boolean requiredPermissions() default false; }
