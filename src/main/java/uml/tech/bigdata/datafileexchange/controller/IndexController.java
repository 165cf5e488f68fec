/*
 * Serves the application root by returning the debug-all.html view, with cross-origin requests
 * allowed.
 */
package uml.tech.bigdata.datafileexchange.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller
@CrossOrigin
@RequestMapping("")
public class IndexController {

    /**
     * The empty class-level and method-level mappings together bind this handler to GET on the
     * root path.
     */
    @GetMapping("")
    public ModelAndView index() {
        return new ModelAndView("debug-all.html");
    }

}
