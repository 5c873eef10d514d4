/*
 * Example REST controller: the generator writes it as an Angular service.
 */
package example.rest

import example.model.Item

import java.util.concurrent.Callable

import io.swagger.annotations.ApiOperation

import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RestController

/**
 * The handlers return null. ExampleBuildTest never calls them and only checks the service files
 * generated from these signatures and annotations.
 */
@RestController
@RequestMapping("/items")
class ItemController {

    /**
     * ExampleBuildTest expects tsGenerate to unwrap this Callable to Observable<Item>. The
     * launcher output keeps it as Observable<any>.
     */
    @GetMapping("/{name}")
    Callable<Item> findItem(@PathVariable("name") String name) { return null }

    @GetMapping
    List<Item> listItems() { return null }

    /**
     * The declared Object return says nothing to TypeScript. ExampleBuildTest expects the swagger
     * response and responseContainer to give Observable<Item[]>, with value and notes written as
     * comment lines.
     */
    @ApiOperation(value = "Items in stock", notes = "Only items with a count above zero", response = Item, responseContainer = "List")
    @GetMapping("/stock")
    Object stockItems() { return null }
}
