/**
 * A single callback that tells a running task to stop partway through.
 */
public interface Cancelable 
{
   /**
    * Call to notify a client that it must abort its task
    */
   void abort();

}
